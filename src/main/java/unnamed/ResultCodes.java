/*
 * Named numeric result codes for success, expired token, invalid token and banned account.
 */
package unnamed;

public interface ResultCodes {
    int CODE_SUCCESS = 10000;
    int CODE_TOKEN_EXPIRED = 20006;
    int CODE_TOKEN_INVALID = 20007;
    int CODE_ACCOUNT_BANNED = 20017;
}
