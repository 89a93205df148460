/*
 * Builds one Gson instance on first use with forgiving read rules. String fields read JSON null as
 * "" and numbers as text, int and Integer fields read null as 0 and truncate decimals, and any
 * Collection type is read through CollectionTypeAdapterFactory, which turns a JSON null into an
 * empty collection. That factory needs Gson's ConstructorConstructor, which is fed the builder's
 * private instanceCreators map obtained by reflection. RuntimeTypeAdapter wraps each element
 * adapter so that writing uses the runtime class of each element.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

public class GsonHelper {

    /**
     * Created by the first getGson call and returned by every later one.
     */
    private static Gson gson;

    public static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {
        @Override
        public String read(JsonReader in) throws IOException {
            return readString(in);
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            writeString(out, value);
        }

        public String readString(JsonReader in) {
            try {
                // A JSON null becomes "", so String fields filled from JSON null are never null.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return "";
                }
                if (in.peek() == JsonToken.NUMBER) {
                    // All numbers are read as text and checked as a double. The int check comes
                    // first; a larger whole number keeps the text's digits, which a double above
                    // 2^53 has lost.
                    String text = in.nextString();
                    Double temp = Double.valueOf(text);
                    int i = temp.intValue();
                    // Example: "12.0" gives temp 12.0 and i 12, so "12"; "3000000000" overflows
                    // intValue to 2147483647, fails this test, passes the rint test and returns
                    // "3000000000"; "1.50" returns "1.5".
                    if (temp == (double) i) {
                        return String.valueOf(i);
                    }
                    if (temp == Math.rint(temp)) {
                        return new BigDecimal(text).stripTrailingZeros().toPlainString();
                    }
                    return String.valueOf(temp);
                }

                // A boolean, object or array token makes nextString throw IllegalStateException,
                // which lands in the catch below and yields "".
                return in.nextString();
            } catch (Exception e) {
                e.printStackTrace();
                // The unread value is skipped so the reader stays in step with the JSON.
                try {
                    in.skipValue();
                } catch (IOException ignored) {
                }
            }
            // Reached only after an exception; every such value reads as "".
            return "";
        }

        public void writeString(JsonWriter out, String value) {
            try {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                out.value(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static final TypeAdapter<Number> numberAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            return readNumber(in);
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            writeNumber(out, value);
        }

        public Number readNumber(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // A JSON null becomes 0 for both int and Integer fields, so Integer fields are
                // never null from JSON null.
                return 0;
            }
            try {
                // nextDouble also accepts a quoted numeric string, such as "5". The cast truncates
                // toward zero, so 3.9 gives 3 and -3.9 gives -3, and values beyond the int range
                // clamp to Integer.MAX_VALUE or MIN_VALUE. Text such as "abc" becomes
                // JsonSyntaxException.
                double d = in.nextDouble();
                return (int) d;
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public void writeNumber(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            // Only String, int and Integer get custom adapters; long, double and the other numbers
            // keep Gson's default handling.
            builder.registerTypeAdapter(String.class, stringAdapter);
            builder.registerTypeAdapter(int.class, numberAdapter);
            builder.registerTypeAdapter(Integer.class, numberAdapter);
            try {
                // Reads the builder's private map by its field name; if the field does not exist,
                // the error is printed and Gson is built without the collection factory, so
                // collections then use Gson's default handling and JSON null stays null.
                Field field = builder.getClass().getDeclaredField("instanceCreators");
                field.setAccessible(true);
                Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) field.get(builder);
                // Factories registered on the builder are consulted before Gson's built-in ones,
                // so this factory takes over every Collection type.
                builder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(instanceCreators)));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            gson = builder.create();
        }
        return gson;
    }

    public static final class CollectionTypeAdapterFactory implements TypeAdapterFactory {

        private final ConstructorConstructor constructorConstructor;

        public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
            this.constructorConstructor = constructorConstructor;
        }

        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();

            Class<? super T> rawType = typeToken.getRawType();
            // Returning null tells Gson to try the next factory for non-collection types.
            if (!Collection.class.isAssignableFrom(rawType)) {
                return null;
            }

            // Example: List<User> gives element type User; a raw List gives Object.
            Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
            TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
            // Finds a constructor for the declared type, e.g. an ArrayList for the List interface.
            ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

            @SuppressWarnings({"unchecked", "rawtypes"}) // create() doesn't define a type parameter
                    TypeAdapter<T> result = new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);
            return result;
        }

        final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
            private final TypeAdapter<E> elementTypeAdapter;
            private final ObjectConstructor<? extends Collection<E>> constructor;

            public CollectionAdapter(Gson context, Type elementType,
                                     TypeAdapter<E> elementTypeAdapter,
                                     ObjectConstructor<? extends Collection<E>> constructor) {
                this.elementTypeAdapter =
                        new RuntimeTypeAdapter<>(context, elementTypeAdapter, elementType);
                this.constructor = constructor;
            }

            public Collection<E> read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    // Returns an empty collection instead of null, so callers can iterate without
                    // a null check.
                    return constructor.construct();
                }

                Collection<E> collection = constructor.construct();
                in.beginArray();
                while (in.hasNext()) {
                    // Reading goes straight to the element adapter; the runtime-type choice in
                    // RuntimeTypeAdapter only affects writing.
                    E instance = elementTypeAdapter.read(in);
                    collection.add(instance);
                }
                in.endArray();
                return collection;
            }

            public void write(JsonWriter out, Collection<E> collection) throws IOException {
                if (collection == null) {
                    out.nullValue();
                    return;
                }

                out.beginArray();
                for (E element : collection) {
                    elementTypeAdapter.write(out, element);
                }
                out.endArray();
            }
        }
    }

    /**
     * Wraps an element adapter so writes use the adapter for the value's actual class, while reads
     * always use the declared one.
     */
    static final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
        private final Gson gson;
        private final TypeAdapter<T> delegate;
        private final Type baseType;

        RuntimeTypeAdapter(Gson context, TypeAdapter<T> delegate, Type type) {
            this.gson = context;
            this.delegate = delegate;
            this.baseType = type;
        }

        public T read(JsonReader in) throws IOException {
            return delegate.read(in);
        }

        public void write(JsonWriter out, T value) throws IOException {
            TypeAdapter chosen = delegate;
            Type runtimeType = resolveType(baseType, value);
            if (runtimeType != baseType) {
                chosen = gson.getAdapter(TypeToken.get(runtimeType));
                // When the runtime class has only a reflective adapter but the declared type has a
                // custom one, the custom one wins, so a registered adapter is not bypassed by a
                // subclass.
                if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter
                        && !(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    chosen = delegate;
                }
            }
            chosen.write(out, value);
        }

        /**
         * Example: a value declared as Object holding an Integer resolves to Integer.class; a
         * parameterized declared type, or a null value, keeps the declared type.
         */
        private Type resolveType(Type type, Object value) {
            if (
                value != null &&
                (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)
            ) {
                return value.getClass();
            }
            return type;
        }
    }
}
