/*
 * Builds a Typeface by reflectively calling Typeface's static createFromFamiliesWithDefault.
 * findCreateFromFamiliesMethod looks up that method for a given family class and makes it
 * accessible. createTypeface wraps one family object in a one-element array and invokes the
 * method.
 */
package app.typeface;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceFactory extends TypefaceFactory {
    @Override
    public final Typeface createTypeface(Object obj) {
        try {
            Object objNewInstance = Array.newInstance(this.elementType, 1);
            Object[] objArr = {objNewInstance, "sans-serif", -1, -1};
            Array.set(objNewInstance, 0, obj);
            // The receiver is null because the method is static. Reflection failures are rethrown
            // as unchecked RuntimeException.
            return (Typeface) createFromFamilies.invoke(null, objArr);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateFromFamiliesMethod(Class cls) throws NoSuchMethodException {
        // The lookup needs the array class of cls, taken from a throwaway one-element array, to
        // match the method's first parameter.
        Class<?> cls2 = Array.newInstance(cls, 1).getClass();
        Class<?> i = Integer.TYPE;
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", cls2, String.class, i, i);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
