/*
 * Forwards an event to the target method inherited from OSXAdapter, passing it the file name that
 * the event itself supplies. The getter named by getterName is looked up by reflection on the
 * event's runtime class and called with no arguments. Its String result becomes the only argument
 * of targetMethod on targetObject.
 */
package com.dalsalio.guiffybd;

import java.lang.reflect.Method;

/**
 * The handler for the callback.
 */
final class OsxCallbackAdapter extends OSXAdapter {

    private final static String getterName = decode("");

    /** Decodes an obfuscated string literal with this class's XOR key. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 64; break;
                case 1: key = 37; break;
                case 2: key = 21; break;
                case 3: key = 15; break;
                default: key = 27; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    OsxCallbackAdapter(String handler, Object target, Method handlerMethod) {
        super(handler, target, handlerMethod);
    }


    @Override
    public boolean callTarget(Object appleEvent) {
        if (appleEvent != null) {
            try {
                // getDeclaredMethod finds only methods declared on that exact class, not inherited
                // ones.
                Method getFilenameMethod = appleEvent.getClass().getDeclaredMethod(getterName, (Class[]) null);
                String fileName = (String) getFilenameMethod.invoke(appleEvent, (Object[]) null);
                targetMethod.invoke(targetObject, new Object[] { fileName });
            } catch (Exception ex) { }
        }
        // A null event skips the call, any reflection or invocation failure is swallowed, and true
        // is returned either way.
        return true;
    }
}
