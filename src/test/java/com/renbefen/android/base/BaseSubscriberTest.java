/*
 * Checks that a BaseSubscriber built with true and a tag lets only one subscriber per tag run at a
 * time: a second one with the same tag is unsubscribed before it gets any item, and a new one is
 * accepted again once the first has unsubscribed.
 */
package com.renbefen.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BaseSubscriberTest {

    static class Request extends BaseSubscriber<String> {
        /**
         * Records every item received, so the test can tell whether a subscriber was dropped
         * before onNext ran.
         */
        final List<String> got = new ArrayList<>();

        Request(Object tag) {
            super(true, tag);
        }

        @Override
        public void onNext(String s) {
            got.add(s);
        }
    }

    @Test
    public void oneRequestPerTagUntilTheFirstEndsOrIsDropped() {
        Request first = new Request("uid-1");
        // A PublishSubject emits nothing on its own, so this first request stays open and keeps
        // holding the tag.
        PublishSubject.<String>create().subscribe(first);
        Request duplicate = new Request("uid-1");
        Observable.just("twice").subscribe(duplicate);
        assertTrue(duplicate.isUnsubscribed());
        assertEquals(0, duplicate.got.size());

        // The screen that started the first request closes before it answers.
        first.unsubscribe();
        Request next = new Request("uid-1");
        Observable.just("again").subscribe(next);
        // The new request with the same tag receives its item once the first has let go.
        assertEquals("[again]", next.got.toString());
    }
}
