package com.dalsalio.guiffybd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Joins methods of DalsalioBD to the Mac application menu. Each adapter is an
 * ApplicationListener of Apple's com.apple.eawt, reached by reflection only, so the
 * program builds and runs where those classes are absent; they are looked up only
 * on a Mac. The listener method named by the handler calls the target method, and
 * its answer marks the Apple event handled.
 */
class OSXAdapter implements InvocationHandler {

    /**
     * Looked up once, on first use, and shared by every adapter.
     */
    private static Object application = null;

    protected final String handlerName;
    protected final Object targetObject;
    protected final Method targetMethod;


    OSXAdapter(String handler, Object target, Method handlerMethod) {
        this.handlerName = handler;
        this.targetObject = target;
        this.targetMethod = handlerMethod;
    }

    public static void setQuitHandler(Object target, Method quitHandler) throws Exception {
        register(new OSXAdapter("handleQuit", target, quitHandler));
    }

    public static void setAboutHandler(Object target, Method aboutHandler) throws Exception {
        // A null target or method registers nothing and disables the menu item.
        boolean enabled = target != null && aboutHandler != null;
        if (enabled) register(new OSXAdapter("handleAbout", target, aboutHandler));
        callApplication("setEnabledAboutMenu", enabled);
    }

    public static void setPreferencesHandler(Object target, Method preferencesHandler) throws Exception {
        boolean enabled = target != null && preferencesHandler != null;
        if (enabled) register(new OSXAdapter("handlePreferences", target, preferencesHandler));
        callApplication("setEnabledPreferencesMenu", enabled);
    }

    private static Object application() throws Exception {
        // Where com.apple.eawt is absent, forName throws ClassNotFoundException, which callers get
        // through throws Exception.
        if (application == null)
            application = Class.forName("com.apple.eawt.Application").getMethod("getApplication").invoke(null);
        return application;
    }

    private static void callApplication(String name, boolean enabled) throws Exception {
        application().getClass().getMethod(name, boolean.class).invoke(application(), enabled);
    }

    private static void register(OSXAdapter adapter) throws Exception {
        Class listener = Class.forName("com.apple.eawt.ApplicationListener");
        // The proxy stands as the ApplicationListener; every call on it comes to invoke below.
        Object proxy = Proxy.newProxyInstance(OSXAdapter.class.getClassLoader(), new Class[] { listener }, adapter);
        application().getClass().getMethod("addApplicationListener", listener).invoke(application(), proxy);
    }

    /** Calls the target method; a method that returns nothing, or true, has handled the event. */
    public boolean callTarget(Object appleEvent) {
        try {
            // The target method takes no arguments; the Apple event is not passed on.
            Object result = targetMethod.invoke(targetObject, (Object[]) null);
            return result == null || Boolean.TRUE.equals(result);
        }
        catch (Exception e) {
            // A target that throws leaves the event not handled.
            return false;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString of the proxy are answered by this adapter, so the proxy
        // compares and hashes as an object.
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        // Any other listener method, or a call without exactly one argument, is ignored and the
        // event left unmarked.
        if (method.getName().equals(handlerName) && args != null && args.length == 1) {
            boolean handled = callTarget(args[0]);
            // setHandled is found by reflection on the event's own class.
            args[0].getClass().getMethod("setHandled", boolean.class).invoke(args[0], handled);
        }
        return null;
    }
}
