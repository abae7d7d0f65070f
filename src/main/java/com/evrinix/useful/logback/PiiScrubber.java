/*
 * Acts as a Logback JSON layout whose behaviour comes from Clojure functions in the pii-scrubber
 * namespace. Loading the class loads that namespace. Each method except superDoLayout then looks
 * up a var named after it, such as -doLayout, at call time, and passes the instance as the first
 * argument. When that var is unbound or holds nil, the inherited JsonLayout behaviour runs
 * instead; construction, setField, setMemento and main throw UnsupportedOperationException in that
 * case. The addInfo, addWarn, addError and toJsonMap methods first try a var carrying
 * parameter-type suffixes before the plain name.
 */
package com.evrinix.useful.logback;

import ch.qos.logback.classic.pattern.ThrowableHandlingConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.contrib.json.JsonFormatter;
import ch.qos.logback.contrib.json.classic.JsonLayout;
import ch.qos.logback.core.Context;
import ch.qos.logback.core.status.Status;
import ch.qos.logback.core.status.StatusManager;

import clojure.lang.IFn;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

// Each method calls the matching function of the pii-scrubber namespace when it is bound,
// otherwise it falls back to the superclass.
public class PiiScrubber extends JsonLayout
{
    /**
     * Holds the second element returned by -init. Being final, it is assigned once in the
     * constructor and never replaced, so any per-instance data that must change over time has to
     * live inside the object it refers to.
     */
    public final Object state;

    /**
     * Each var below is interned as a private var of the pii-scrubber namespace while the class
     * initializes. These field initializers run before the static block because they come before
     * it in the text. So these same var objects already exist when the namespace loads and binds
     * its definitions to them.
     */
    private final static Var initVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-init");

    private final static Var mainVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-main");

    private final static Var stopVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-stop");

    private final static Var getTimestampFormatTimezoneIdVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getTimestampFormatTimezoneId");

    private final static Var addTimestampVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addTimestamp");

    private final static Var setIncludeMessageVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeMessage");

    private final static Var isIncludeLevelVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeLevel");

    private final static Var getFileHeaderVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getFileHeader");

    private final static Var addMapVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addMap");

    private final static Var setIncludeLoggerNameVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeLoggerName");

    private final static Var setIncludeLevelVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeLevel");

    private final static Var getStatusManagerVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getStatusManager");

    private final static Var setFileHeaderVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setFileHeader");

    private final static Var getPresentationFooterVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getPresentationFooter");

    private final static Var getThrowableProxyConverterVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getThrowableProxyConverter");

    private final static Var setIncludeTimestampVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeTimestamp");

    private final static Var setIncludeContextNameVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeContextName");

    private final static Var setContextVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setContext");

    private final static Var isIncludeThreadNameVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeThreadName");

    private final static Var isIncludeMessageVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeMessage");

    private final static Var toStringVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-toString");

    private final static Var isIncludeExceptionVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeException");

    private final static Var getContentTypeVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getContentType");

    private final static Var getTimestampFormatVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getTimestampFormat");

    private final static Var setPresentationHeaderVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setPresentationHeader");

    private final static Var setFieldVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setField");

    private final static Var setJsonFormatterVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setJsonFormatter");

    private final static Var isStartedVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isStarted");

    private final static Var startVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-start");

    private final static Var isAppendLineSeparatorVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isAppendLineSeparator");

    private final static Var getFileFooterVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getFileFooter");

    private final static Var getPresentationHeaderVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getPresentationHeader");

    private final static Var addInfoVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addInfo");

    private final static Var getContextVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getContext");

    private final static Var setMementoVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setMemento");

    private final static Var isIncludeLoggerNameVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeLoggerName");

    private final static Var setThrowableProxyConverterVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setThrowableProxyConverter");

    private final static Var formatTimestampVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-formatTimestamp");

    private final static Var doLayoutVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-doLayout");

    private final static Var toJsonMapVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-toJsonMap");

    private final static Var getDeclaredOriginVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getDeclaredOrigin");

    private final static Var setAppendLineSeparatorVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setAppendLineSeparator");

    private final static Var setIncludeFormattedMessageVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeFormattedMessage");

    private final static Var cloneVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-clone");

    private final static Var addStatusVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addStatus");

    private final static Var setPresentationFooterVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setPresentationFooter");

    private final static Var isIncludeFormattedMessageVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeFormattedMessage");

    private final static Var hashCodeVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-hashCode");

    private final static Var addVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-add");

    private final static Var setIncludeThreadNameVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeThreadName");

    private final static Var addThrowableInfoVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addThrowableInfo");

    private final static Var setTimestampFormatVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setTimestampFormat");

    private final static Var setIncludeMDCVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeMDC");

    private final static Var addErrorVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addError");

    private final static Var addCustomDataToJsonMapVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addCustomDataToJsonMap");

    private final static Var setFileFooterVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setFileFooter");

    private final static Var isIncludeTimestampVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeTimestamp");

    private final static Var setTimestampFormatTimezoneIdVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setTimestampFormatTimezoneId");

    private final static Var equalsVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-equals");

    private final static Var isIncludeMDCVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeMDC");

    private final static Var setIncludeExceptionVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-setIncludeException");

    private final static Var getJsonFormatterVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-getJsonFormatter");

    private final static Var formatVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-format");

    private final static Var addWarnVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addWarn");

    private final static Var isIncludeContextNameVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-isIncludeContextName");

    private final static Var createDateFormatVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-createDateFormat");

    /**
     * The type-suffixed vars serve the overloads. addInfo(String) consults -addInfo-String before
     * -addInfo, and addInfo(String, Throwable) consults -addInfo-String-Throwable before -addInfo,
     * so one plain -addInfo function can cover both arities.
     */
    private final static Var addInfoStringVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addInfo-String");

    private final static Var addInfoStringThrowableVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addInfo-String-Throwable");

    /**
     * Only toJsonMap(ILoggingEvent) reads this var, and when it is defined it takes precedence
     * over a plain -toJsonMap.
     */
    private final static Var toJsonMapILoggingEventVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-toJsonMap-ILoggingEvent");

    private final static Var addErrorStringThrowableVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addError-String-Throwable");

    private final static Var addErrorStringVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addError-String");

    private final static Var addWarnStringVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addWarn-String");

    private final static Var addWarnStringThrowableVar = Var.internPrivate("com.evrinix.useful.logback.pii-scrubber", "-addWarn-String-Throwable");

    static
    {
        try
        {
            // Loads the namespace from the class path relative to this class, so the functions
            // behind the vars are defined before any instance is built; the hyphen in the
            // namespace name appears as an underscore in the resource path.
            Util.loadWithClass("/com/evrinix/useful/logback/pii_scrubber", PiiScrubber.class);
        }
        catch(IOException | ClassNotFoundException e)
        {
            // A missing or failing namespace aborts class initialization, so later uses of the
            // class fail with NoClassDefFoundError instead of running with unbound vars.
            throw new ExceptionInInitializerError(e);
        }
    }

    public PiiScrubber()
    {
        // The no-argument superclass constructor always runs before -init is consulted, so
        // JsonLayout's own defaults are in place when -init executes.
        super();
        Object _init = PiiScrubber.initVar.isBound() ? PiiScrubber.initVar.get() : null;
        // A var that is unbound, or bound to nil, counts as undefined here; construction then
        // fails because there is no default way to produce the state.
        if(_init == null)
            throw new UnsupportedOperationException("com.evrinix.useful.logback.pii-scrubber/-init not defined");
        // The init function returns [superclass-constructor-args state]
        Object _init_result = ((IFn) _init).invoke();
        // The first element is read and discarded: the superclass constructor has already run
        // without arguments, so any arguments -init returns there have no effect.
        RT.nth(_init_result, 0);
        // For example, an -init returning [[] {:count 0}] leaves state holding that map, which
        // each function can reach through the instance it receives.
        this.state = RT.nth(_init_result, 1);
    }

    public StatusManager getStatusManager()
    {
        // The lookup happens on every call rather than once, so redefining the function in a
        // running process changes existing instances on their next call. The result is cast to
        // StatusManager, so a function returning another type fails with ClassCastException.
        Object _getStatusManager = PiiScrubber.getStatusManagerVar.isBound() ? PiiScrubber.getStatusManagerVar.get() : null;
        return (StatusManager) (_getStatusManager != null ? ((IFn) _getStatusManager).invoke(this) : super.getStatusManager());
    }

    public JsonFormatter getJsonFormatter()
    {
        // The function receives the instance as its only argument. A nil result passes the cast
        // and is returned as null; it does not fall back to the inherited formatter.
        Object _getJsonFormatter = PiiScrubber.getJsonFormatterVar.isBound() ? PiiScrubber.getJsonFormatterVar.get() : null;
        return (JsonFormatter) (_getJsonFormatter != null ? ((IFn) _getJsonFormatter).invoke(this) : super.getJsonFormatter());
    }

    public void setIncludeException(boolean x)
    {
        // The flag is boxed to Boolean.TRUE or Boolean.FALSE before the call. When the function is
        // defined, the superclass setter is not called, so the inherited flag keeps its old value
        // unless the function stores the setting somewhere itself.
        Object _setIncludeException = PiiScrubber.setIncludeExceptionVar.isBound() ? PiiScrubber.setIncludeExceptionVar.get() : null;
        if(_setIncludeException != null)
            ((IFn) _setIncludeException).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeException(x);
    }

    public String toString()
    {
        // A nil result from -toString is returned as a null String; it does not fall back to the
        // inherited text.
        Object _toString = PiiScrubber.toStringVar.isBound() ? PiiScrubber.toStringVar.get() : null;
        return (String) (_toString != null ? ((IFn) _toString).invoke(this) : super.toString());
    }

    public void stop()
    {
        // A defined -stop replaces the lifecycle stop completely: the inherited stop does not run,
        // so the state it would reset stays unchanged unless the function handles it.
        Object _stop = PiiScrubber.stopVar.isBound() ? PiiScrubber.stopVar.get() : null;
        if(_stop != null)
            ((IFn) _stop).invoke(this);
        else
            super.stop();
    }

    public boolean isIncludeMDC()
    {
        // The result is cast to Boolean and unboxed. Returning nil throws NullPointerException,
        // and returning a non-Boolean value such as 1 throws ClassCastException, so Clojure
        // truthiness does not apply to these getters.
        Object _isIncludeMDC = PiiScrubber.isIncludeMDCVar.isBound() ? PiiScrubber.isIncludeMDCVar.get() : null;
        return ((Boolean) (_isIncludeMDC != null ? ((IFn) _isIncludeMDC).invoke(this) : super.isIncludeMDC())).booleanValue();
    }

    public void setContext(Context x)
    {
        // With -setContext defined, the inherited context field is not assigned. getContext then
        // returns the superclass value only when -getContext is unbound, so the two should be
        // defined together or not at all.
        Object _setContext = PiiScrubber.setContextVar.isBound() ? PiiScrubber.setContextVar.get() : null;
        if(_setContext != null)
            ((IFn) _setContext).invoke(this, x);
        else
            super.setContext(x);
    }

    public void setFileFooter(String x)
    {
        // Object-valued setters pass their argument unchanged, null included, to the function or
        // to the superclass.
        Object _setFileFooter = PiiScrubber.setFileFooterVar.isBound() ? PiiScrubber.setFileFooterVar.get() : null;
        if(_setFileFooter != null)
            ((IFn) _setFileFooter).invoke(this, x);
        else
            super.setFileFooter(x);
    }

    public boolean isIncludeException()
    {
        // If -setIncludeException is defined but this var is not, the inherited getter reports the
        // superclass flag, which the custom setter may never have changed. Keeping the getter and
        // setter consistent requires both to be defined, or neither.
        Object _isIncludeException = PiiScrubber.isIncludeExceptionVar.isBound() ? PiiScrubber.isIncludeExceptionVar.get() : null;
        return ((Boolean) (_isIncludeException != null ? ((IFn) _isIncludeException).invoke(this) : super.isIncludeException())).booleanValue();
    }

    public String format(Date date, DateFormat format)
    {
        Object _format = PiiScrubber.formatVar.isBound() ? PiiScrubber.formatVar.get() : null;
        // The date and the DateFormat follow the instance in the same order as the Java
        // parameters; the result is cast to String.
        return (String) (_format != null ? ((IFn) _format).invoke(this, date, format) : super.format(date, format));
    }

    public void addStatus(Status x)
    {
        Object _addStatus = PiiScrubber.addStatusVar.isBound() ? PiiScrubber.addStatusVar.get() : null;
        // A defined -addStatus receives the status object and the inherited status handling is
        // skipped, so nothing is recorded there unless the function does it.
        if(_addStatus != null)
            ((IFn) _addStatus).invoke(this, x);
        else
            super.addStatus(x);
    }

    public void setThrowableProxyConverter(ThrowableHandlingConverter x)
    {
        Object _setThrowableProxyConverter = PiiScrubber.setThrowableProxyConverterVar.isBound() ? PiiScrubber.setThrowableProxyConverterVar.get() : null;
        // The converter object is forwarded as is. Pair this with -getThrowableProxyConverter, or
        // the getter keeps returning the inherited converter.
        if(_setThrowableProxyConverter != null)
            ((IFn) _setThrowableProxyConverter).invoke(this, x);
        else
            super.setThrowableProxyConverter(x);
    }

    public boolean isIncludeLevel()
    {
        Object _isIncludeLevel = PiiScrubber.isIncludeLevelVar.isBound() ? PiiScrubber.isIncludeLevelVar.get() : null;
        // Same unboxing rule as the other boolean getters: the function must return true or false,
        // never nil.
        return ((Boolean) (_isIncludeLevel != null ? ((IFn) _isIncludeLevel).invoke(this) : super.isIncludeLevel())).booleanValue();
    }

    public String getFileHeader()
    {
        Object _getFileHeader = PiiScrubber.getFileHeaderVar.isBound() ? PiiScrubber.getFileHeaderVar.get() : null;
        // A nil result becomes a null String header instead of falling back to the inherited one.
        return (String) (_getFileHeader != null ? ((IFn) _getFileHeader).invoke(this) : super.getFileHeader());
    }

    public void setIncludeContextName(boolean x)
    {
        Object _setIncludeContextName = PiiScrubber.setIncludeContextNameVar.isBound() ? PiiScrubber.setIncludeContextNameVar.get() : null;
        if(_setIncludeContextName != null)
            ((IFn) _setIncludeContextName).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeContextName(x);
    }

    public String getTimestampFormat()
    {
        Object _getTimestampFormat = PiiScrubber.getTimestampFormatVar.isBound() ? PiiScrubber.getTimestampFormatVar.get() : null;
        // The pattern returned here is cast to String. Nil is returned as null rather than as the
        // inherited pattern.
        return (String) (_getTimestampFormat != null ? ((IFn) _getTimestampFormat).invoke(this) : super.getTimestampFormat());
    }

    public int hashCode()
    {
        Object _hashCode = PiiScrubber.hashCodeVar.isBound() ? PiiScrubber.hashCodeVar.get() : null;
        // The result may be any Number and is narrowed with intValue; for example, a function
        // returning 4294967297 yields 1, and returning nil throws NullPointerException. If
        // -hashCode is defined, -equals must follow matching rules so that equal layouts share
        // hash codes.
        return ((Number) (_hashCode != null ? ((IFn) _hashCode).invoke(this) : super.hashCode())).intValue();
    }

    public void addWarn(String x)
    {
        // The lookup order is -addWarn-String, then -addWarn, then the inherited method. For
        // example, with only -addWarn defined, addWarn("x") calls it with the instance and "x",
        // while the Throwable overload calls it with three arguments, so that function must accept
        // both arities.
        Object _addWarn = PiiScrubber.addWarnStringVar.isBound() ? PiiScrubber.addWarnStringVar.get() : null;
        if(_addWarn==null){
            _addWarn = PiiScrubber.addWarnVar.isBound() ? PiiScrubber.addWarnVar.get() : null;
            if(_addWarn==null){
                super.addWarn(x);
                return;
            }
        }
        ((IFn) _addWarn).invoke(this, x);
    }

    public void setTimestampFormatTimezoneId(String x)
    {
        Object _setTimestampFormatTimezoneId = PiiScrubber.setTimestampFormatTimezoneIdVar.isBound() ? PiiScrubber.setTimestampFormatTimezoneIdVar.get() : null;
        if(_setTimestampFormatTimezoneId != null)
            ((IFn) _setTimestampFormatTimezoneId).invoke(this, x);
        else
            super.setTimestampFormatTimezoneId(x);
    }

    public boolean equals(Object x)
    {
        // The argument is passed even when it is null. The result is unboxed like the boolean
        // getters, so the function must return true or false.
        Object _equals = PiiScrubber.equalsVar.isBound() ? PiiScrubber.equalsVar.get() : null;
        return ((Boolean) (_equals != null ? ((IFn) _equals).invoke(this, x) : super.equals(x))).booleanValue();
    }

    public Map toJsonMap(ILoggingEvent event)
    {
        // -toJsonMap-ILoggingEvent is checked before -toJsonMap, then the superclass.
        Object _toJsonMap = PiiScrubber.toJsonMapILoggingEventVar.isBound() ? PiiScrubber.toJsonMapILoggingEventVar.get() : null;
        if(_toJsonMap==null){
            _toJsonMap = PiiScrubber.toJsonMapVar.isBound() ? PiiScrubber.toJsonMapVar.get() : null;
            if(_toJsonMap==null){
                return super.toJsonMap(event);
            }
        }
        // The chosen function replaces the whole event-to-map conversion, so every field the
        // output should contain must be in the map it returns. A Clojure map passes this cast
        // because it implements java.util.Map.
        return (Map) ((IFn) _toJsonMap).invoke(this, event);
    }

    public boolean isIncludeMessage()
    {
        Object _isIncludeMessage = PiiScrubber.isIncludeMessageVar.isBound() ? PiiScrubber.isIncludeMessageVar.get() : null;
        return ((Boolean) (_isIncludeMessage != null ? ((IFn) _isIncludeMessage).invoke(this) : super.isIncludeMessage())).booleanValue();
    }

    public boolean isIncludeContextName()
    {
        Object _isIncludeContextName = PiiScrubber.isIncludeContextNameVar.isBound() ? PiiScrubber.isIncludeContextNameVar.get() : null;
        return ((Boolean) (_isIncludeContextName != null ? ((IFn) _isIncludeContextName).invoke(this) : super.isIncludeContextName())).booleanValue();
    }

    public String getPresentationFooter()
    {
        Object _getPresentationFooter = PiiScrubber.getPresentationFooterVar.isBound() ? PiiScrubber.getPresentationFooterVar.get() : null;
        return (String) (_getPresentationFooter != null ? ((IFn) _getPresentationFooter).invoke(this) : super.getPresentationFooter());
    }

    public boolean isIncludeTimestamp()
    {
        Object _isIncludeTimestamp = PiiScrubber.isIncludeTimestampVar.isBound() ? PiiScrubber.isIncludeTimestampVar.get() : null;
        return ((Boolean) (_isIncludeTimestamp != null ? ((IFn) _isIncludeTimestamp).invoke(this) : super.isIncludeTimestamp())).booleanValue();
    }

    public void addInfo(String x)
    {
        // This uses the same two-step lookup as addWarn(String): -addInfo-String wins over
        // -addInfo, and whichever is chosen is called with the instance and the message.
        Object _addInfo = PiiScrubber.addInfoStringVar.isBound() ? PiiScrubber.addInfoStringVar.get() : null;
        if(_addInfo==null){
            _addInfo = PiiScrubber.addInfoVar.isBound() ? PiiScrubber.addInfoVar.get() : null;
            if(_addInfo==null){
                super.addInfo(x);
                return;
            }
        }
        ((IFn) _addInfo).invoke(this, x);
    }

    public void setIncludeThreadName(boolean x)
    {
        Object _setIncludeThreadName = PiiScrubber.setIncludeThreadNameVar.isBound() ? PiiScrubber.setIncludeThreadNameVar.get() : null;
        if(_setIncludeThreadName != null)
            ((IFn) _setIncludeThreadName).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeThreadName(x);
    }

    public void addError(String msg, Throwable ex)
    {
        // For this overload, -addError-String-Throwable is tried before the shared -addError,
        // which is then called with three arguments. A null Throwable is passed through as nil.
        Object _addError = PiiScrubber.addErrorStringThrowableVar.isBound() ? PiiScrubber.addErrorStringThrowableVar.get() : null;
        if(_addError==null){
            _addError = PiiScrubber.addErrorVar.isBound() ? PiiScrubber.addErrorVar.get() : null;
            if(_addError==null){
                super.addError(msg, ex);
                return;
            }
        }
        ((IFn) _addError).invoke(this, msg, ex);
    }

    public boolean isIncludeFormattedMessage()
    {
        Object _isIncludeFormattedMessage = PiiScrubber.isIncludeFormattedMessageVar.isBound() ? PiiScrubber.isIncludeFormattedMessageVar.get() : null;
        return ((Boolean) (_isIncludeFormattedMessage != null ? ((IFn) _isIncludeFormattedMessage).invoke(this) : super.isIncludeFormattedMessage())).booleanValue();
    }

    public void add(String fieldName, boolean include, String value, Map map)
    {
        // All four values follow the instance in Java parameter order. include is boxed, so a
        // function testing it with Clojure truthiness sees false as false.
        Object _add = PiiScrubber.addVar.isBound() ? PiiScrubber.addVar.get() : null;
        if(_add != null)
            ((IFn) _add).invoke(this, fieldName, (include ? Boolean.TRUE : Boolean.FALSE), value, map);
        else
            super.add(fieldName, include, value, map);
    }

    public boolean isStarted()
    {
        Object _isStarted = PiiScrubber.isStartedVar.isBound() ? PiiScrubber.isStartedVar.get() : null;
        // A defined -isStarted decides the reported lifecycle state. Defining -start without it
        // leaves the inherited flag as the superclass set it, and a custom start may never change
        // that flag.
        return ((Boolean) (_isStarted != null ? ((IFn) _isStarted).invoke(this) : super.isStarted())).booleanValue();
    }

    public void start()
    {
        Object _start = PiiScrubber.startVar.isBound() ? PiiScrubber.startVar.get() : null;
        // A defined -start runs instead of the inherited start, not before or after it.
        if(_start != null)
            ((IFn) _start).invoke(this);
        else
            super.start();
    }

    public void setJsonFormatter(JsonFormatter x)
    {
        Object _setJsonFormatter = PiiScrubber.setJsonFormatterVar.isBound() ? PiiScrubber.setJsonFormatterVar.get() : null;
        // With -setJsonFormatter defined, the inherited formatter field is not replaced, so pair
        // it with -getJsonFormatter.
        if(_setJsonFormatter != null)
            ((IFn) _setJsonFormatter).invoke(this, x);
        else
            super.setJsonFormatter(x);
    }

    public String formatTimestamp(long x)
    {
        Object _formatTimestamp = PiiScrubber.formatTimestampVar.isBound() ? PiiScrubber.formatTimestampVar.get() : null;
        // The millisecond value is boxed with Numbers.num, so the function receives a Long; for
        // example, 1000 arrives as the Long 1000. The returned value is cast to String.
        return (String) (_formatTimestamp != null ? ((IFn) _formatTimestamp).invoke(this, Numbers.num(x)) : super.formatTimestamp(x));
    }

    public void setTimestampFormat(String x)
    {
        Object _setTimestampFormat = PiiScrubber.setTimestampFormatVar.isBound() ? PiiScrubber.setTimestampFormatVar.get() : null;
        // When -setTimestampFormat is defined, the inherited pattern field keeps its earlier
        // value, and only the function decides where the new pattern is kept.
        if(_setTimestampFormat != null)
            ((IFn) _setTimestampFormat).invoke(this, x);
        else
            super.setTimestampFormat(x);
    }

    public boolean isAppendLineSeparator()
    {
        Object _isAppendLineSeparator = PiiScrubber.isAppendLineSeparatorVar.isBound() ? PiiScrubber.isAppendLineSeparatorVar.get() : null;
        return ((Boolean) (_isAppendLineSeparator != null ? ((IFn) _isAppendLineSeparator).invoke(this) : super.isAppendLineSeparator())).booleanValue();
    }

    public DateFormat createDateFormat(String x)
    {
        Object _createDateFormat = PiiScrubber.createDateFormatVar.isBound() ? PiiScrubber.createDateFormatVar.get() : null;
        // The pattern string is passed on. The result must be a DateFormat or nil, and nil is
        // returned as null rather than triggering the inherited creation.
        return (DateFormat) (_createDateFormat != null ? ((IFn) _createDateFormat).invoke(this, x) : super.createDateFormat(x));
    }

    public void setIncludeMessage(boolean x)
    {
        Object _setIncludeMessage = PiiScrubber.setIncludeMessageVar.isBound() ? PiiScrubber.setIncludeMessageVar.get() : null;
        if(_setIncludeMessage != null)
            ((IFn) _setIncludeMessage).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeMessage(x);
    }

    public void addTimestamp(String key, boolean include, long timeStamp, Map map)
    {
        Object _addTimestamp = PiiScrubber.addTimestampVar.isBound() ? PiiScrubber.addTimestampVar.get() : null;
        if(_addTimestamp != null)
            ((IFn) _addTimestamp).invoke(this, key, (include ? Boolean.TRUE : Boolean.FALSE), Numbers.num(timeStamp), map);
        else
            super.addTimestamp(key, include, timeStamp, map);
    }

    public boolean isIncludeLoggerName()
    {
        Object _isIncludeLoggerName = PiiScrubber.isIncludeLoggerNameVar.isBound() ? PiiScrubber.isIncludeLoggerNameVar.get() : null;
        return ((Boolean) (_isIncludeLoggerName != null ? ((IFn) _isIncludeLoggerName).invoke(this) : super.isIncludeLoggerName())).booleanValue();
    }

    public String getFileFooter()
    {
        Object _getFileFooter = PiiScrubber.getFileFooterVar.isBound() ? PiiScrubber.getFileFooterVar.get() : null;
        return (String) (_getFileFooter != null ? ((IFn) _getFileFooter).invoke(this) : super.getFileFooter());
    }

    public void setPresentationHeader(String x)
    {
        Object _setPresentationHeader = PiiScrubber.setPresentationHeaderVar.isBound() ? PiiScrubber.setPresentationHeaderVar.get() : null;
        if(_setPresentationHeader != null)
            ((IFn) _setPresentationHeader).invoke(this, x);
        else
            super.setPresentationHeader(x);
    }

    public void addThrowableInfo(String fieldName, boolean include, ILoggingEvent event, Map map)
    {
        Object _addThrowableInfo = PiiScrubber.addThrowableInfoVar.isBound() ? PiiScrubber.addThrowableInfoVar.get() : null;
        // The whole event is forwarded, not just its throwable, so the function can inspect the
        // event before writing the field into the map.
        if(_addThrowableInfo != null)
            ((IFn) _addThrowableInfo).invoke(this, fieldName, (include ? Boolean.TRUE : Boolean.FALSE), event, map);
        else
            super.addThrowableInfo(fieldName, include, event, map);
    }

    public String getContentType()
    {
        Object _getContentType = PiiScrubber.getContentTypeVar.isBound() ? PiiScrubber.getContentTypeVar.get() : null;
        return (String) (_getContentType != null ? ((IFn) _getContentType).invoke(this) : super.getContentType());
    }

    public void setFileHeader(String x)
    {
        Object _setFileHeader = PiiScrubber.setFileHeaderVar.isBound() ? PiiScrubber.setFileHeaderVar.get() : null;
        if(_setFileHeader != null)
            ((IFn) _setFileHeader).invoke(this, x);
        else
            super.setFileHeader(x);
    }

    public Object clone() throws CloneNotSupportedException
    {
        Object _clone = PiiScrubber.cloneVar.isBound() ? PiiScrubber.cloneVar.get() : null;
        // The result is returned without a cast, so the function may return any object. The
        // declared CloneNotSupportedException covers the inherited clone path.
        return _clone != null ? ((IFn) _clone).invoke(this) : super.clone();
    }

    public void setIncludeLevel(boolean x)
    {
        Object _setIncludeLevel = PiiScrubber.setIncludeLevelVar.isBound() ? PiiScrubber.setIncludeLevelVar.get() : null;
        if(_setIncludeLevel != null)
            ((IFn) _setIncludeLevel).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeLevel(x);
    }

    /**
     * -addError-String is tried first. When only -addError exists, it must accept two arguments
     * for this overload and three for the Throwable overload.
     */
    public void addError(String x)
    {
        Object _addError = PiiScrubber.addErrorStringVar.isBound() ? PiiScrubber.addErrorStringVar.get() : null;
        if(_addError==null){
            _addError = PiiScrubber.addErrorVar.isBound() ? PiiScrubber.addErrorVar.get() : null;
            if(_addError==null){
                super.addError(x);
                return;
            }
        }
        ((IFn) _addError).invoke(this, x);
    }

    public void setPresentationFooter(String x)
    {
        Object _setPresentationFooter = PiiScrubber.setPresentationFooterVar.isBound() ? PiiScrubber.setPresentationFooterVar.get() : null;
        if(_setPresentationFooter != null)
            ((IFn) _setPresentationFooter).invoke(this, x);
        else
            super.setPresentationFooter(x);
    }

    public String doLayout(ILoggingEvent event)
    {
        Object _doLayout = PiiScrubber.doLayoutVar.isBound() ? PiiScrubber.doLayoutVar.get() : null;
        // Each event becomes output text here. A -doLayout that needs the inherited rendering must
        // call superDoLayout, because calling doLayout on the instance would dispatch back to
        // -doLayout and recurse without end.
        return (String) (_doLayout != null ? ((IFn) _doLayout).invoke(this, event) : super.doLayout(event));
    }

    public void setIncludeMDC(boolean x)
    {
        Object _setIncludeMDC = PiiScrubber.setIncludeMDCVar.isBound() ? PiiScrubber.setIncludeMDCVar.get() : null;
        if(_setIncludeMDC != null)
            ((IFn) _setIncludeMDC).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeMDC(x);
    }

    public void setAppendLineSeparator(boolean x)
    {
        Object _setAppendLineSeparator = PiiScrubber.setAppendLineSeparatorVar.isBound() ? PiiScrubber.setAppendLineSeparatorVar.get() : null;
        if(_setAppendLineSeparator != null)
            ((IFn) _setAppendLineSeparator).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setAppendLineSeparator(x);
    }

    public void setIncludeLoggerName(boolean x)
    {
        Object _setIncludeLoggerName = PiiScrubber.setIncludeLoggerNameVar.isBound() ? PiiScrubber.setIncludeLoggerNameVar.get() : null;
        // Like the other boolean setters, this boxes the flag and leaves the inherited flag
        // untouched when the function is defined.
        if(_setIncludeLoggerName != null)
            ((IFn) _setIncludeLoggerName).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeLoggerName(x);
    }

    public boolean isIncludeThreadName()
    {
        Object _isIncludeThreadName = PiiScrubber.isIncludeThreadNameVar.isBound() ? PiiScrubber.isIncludeThreadNameVar.get() : null;
        return ((Boolean) (_isIncludeThreadName != null ? ((IFn) _isIncludeThreadName).invoke(this) : super.isIncludeThreadName())).booleanValue();
    }

    public void addMap(String key, boolean include, Map mapValue, Map map)
    {
        Object _addMap = PiiScrubber.addMapVar.isBound() ? PiiScrubber.addMapVar.get() : null;
        // The inner map and the target map follow the key and the boxed flag, matching the Java
        // order.
        if(_addMap != null)
            ((IFn) _addMap).invoke(this, key, (include ? Boolean.TRUE : Boolean.FALSE), mapValue, map);
        else
            super.addMap(key, include, mapValue, map);
    }

    public void setIncludeTimestamp(boolean x)
    {
        Object _setIncludeTimestamp = PiiScrubber.setIncludeTimestampVar.isBound() ? PiiScrubber.setIncludeTimestampVar.get() : null;
        if(_setIncludeTimestamp != null)
            ((IFn) _setIncludeTimestamp).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeTimestamp(x);
    }

    public void addCustomDataToJsonMap(Map map, ILoggingEvent event)
    {
        Object _addCustomDataToJsonMap = PiiScrubber.addCustomDataToJsonMapVar.isBound() ? PiiScrubber.addCustomDataToJsonMapVar.get() : null;
        // The target map comes first and the event second, as in the Java signature. A defined
        // function runs in place of the inherited behaviour, not in addition to it.
        if(_addCustomDataToJsonMap != null)
            ((IFn) _addCustomDataToJsonMap).invoke(this, map, event);
        else
            super.addCustomDataToJsonMap(map, event);
    }

    public Object getDeclaredOrigin()
    {
        Object _getDeclaredOrigin = PiiScrubber.getDeclaredOriginVar.isBound() ? PiiScrubber.getDeclaredOriginVar.get() : null;
        // As with clone, the result is returned uncast, so any value, nil included, reaches the
        // caller unchanged.
        return _getDeclaredOrigin != null ? ((IFn) _getDeclaredOrigin).invoke(this) : super.getDeclaredOrigin();
    }

    public String getPresentationHeader()
    {
        Object _getPresentationHeader = PiiScrubber.getPresentationHeaderVar.isBound() ? PiiScrubber.getPresentationHeaderVar.get() : null;
        return (String) (_getPresentationHeader != null ? ((IFn) _getPresentationHeader).invoke(this) : super.getPresentationHeader());
    }

    public Context getContext()
    {
        Object _getContext = PiiScrubber.getContextVar.isBound() ? PiiScrubber.getContextVar.get() : null;
        // A nil result is returned as a null Context and does not fall back to the inherited one.
        return (Context) (_getContext != null ? ((IFn) _getContext).invoke(this) : super.getContext());
    }

    public void setIncludeFormattedMessage(boolean x)
    {
        Object _setIncludeFormattedMessage = PiiScrubber.setIncludeFormattedMessageVar.isBound() ? PiiScrubber.setIncludeFormattedMessageVar.get() : null;
        if(_setIncludeFormattedMessage != null)
            ((IFn) _setIncludeFormattedMessage).invoke(this, (x ? Boolean.TRUE : Boolean.FALSE));
        else
            super.setIncludeFormattedMessage(x);
    }

    public void addInfo(String msg, Throwable ex)
    {
        // -addInfo-String-Throwable is tried before the shared -addInfo, which is then called with
        // the instance, the message and the throwable.
        Object _addInfo = PiiScrubber.addInfoStringThrowableVar.isBound() ? PiiScrubber.addInfoStringThrowableVar.get() : null;
        if(_addInfo==null){
            _addInfo = PiiScrubber.addInfoVar.isBound() ? PiiScrubber.addInfoVar.get() : null;
            if(_addInfo==null){
                super.addInfo(msg, ex);
                return;
            }
        }
        ((IFn) _addInfo).invoke(this, msg, ex);
    }

    public void addWarn(String msg, Throwable ex)
    {
        // This mirrors addWarn(String): the three-argument call goes to -addWarn-String-Throwable
        // first, then to the shared -addWarn.
        Object _addWarn = PiiScrubber.addWarnStringThrowableVar.isBound() ? PiiScrubber.addWarnStringThrowableVar.get() : null;
        if(_addWarn==null){
            _addWarn = PiiScrubber.addWarnVar.isBound() ? PiiScrubber.addWarnVar.get() : null;
            if(_addWarn==null){
                super.addWarn(msg, ex);
                return;
            }
        }
        ((IFn) _addWarn).invoke(this, msg, ex);
    }

    public String getTimestampFormatTimezoneId()
    {
        Object _getTimestampFormatTimezoneId = PiiScrubber.getTimestampFormatTimezoneIdVar.isBound() ? PiiScrubber.getTimestampFormatTimezoneIdVar.get() : null;
        // The zone id is cast to String; nil is returned as null rather than as the inherited id.
        return (String) (_getTimestampFormatTimezoneId != null ? ((IFn) _getTimestampFormatTimezoneId).invoke(this) : super.getTimestampFormatTimezoneId());
    }

    public ThrowableHandlingConverter getThrowableProxyConverter()
    {
        Object _getThrowableProxyConverter = PiiScrubber.getThrowableProxyConverterVar.isBound() ? PiiScrubber.getThrowableProxyConverterVar.get() : null;
        return (ThrowableHandlingConverter) (_getThrowableProxyConverter != null ? ((IFn) _getThrowableProxyConverter).invoke(this) : super.getThrowableProxyConverter());
    }

    public void setField(String field)
    {
        Object _setField = PiiScrubber.setFieldVar.isBound() ? PiiScrubber.setFieldVar.get() : null;
        // Unlike the inherited setters, setField has no superclass fallback: with -setField
        // unbound or nil, every call throws UnsupportedOperationException.
        if(_setField != null)
            ((IFn) _setField).invoke(this, field);
        else
            throw new UnsupportedOperationException("setField (com.evrinix.useful.logback.pii-scrubber/-setField not defined?)");
    }

    public void setMemento(String memento)
    {
        Object _setMemento = PiiScrubber.setMementoVar.isBound() ? PiiScrubber.setMementoVar.get() : null;
        // The same rule as setField applies: the memento string is forwarded unchanged, and
        // without -setMemento the call throws.
        if(_setMemento != null)
            ((IFn) _setMemento).invoke(this, memento);
        else
            throw new UnsupportedOperationException("setMemento (com.evrinix.useful.logback.pii-scrubber/-setMemento not defined?)");
    }

    public String superDoLayout(ILoggingEvent event)
    {
        // Calls the inherited doLayout directly, skipping the var lookup, so -doLayout can reach
        // the base JSON rendering without recursing. Other code calling it also bypasses whatever
        // -doLayout does.
        return super.doLayout(event);
    }

    public static void main(String[] args)
    {
        // Being static, main has no instance or state. -main receives the command-line strings as
        // separate arguments through applyTo; for example, args "a" and "b" produce a two-argument
        // call.
        Object _main = PiiScrubber.mainVar.isBound() ? PiiScrubber.mainVar.get() : null;
        if(_main != null)
            ((IFn) _main).applyTo(RT.seq(args));
        else
            throw new UnsupportedOperationException("com.evrinix.useful.logback.pii-scrubber/-main not defined");
    }
}
