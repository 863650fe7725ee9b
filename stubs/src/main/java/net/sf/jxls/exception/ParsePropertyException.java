// Stand-in for jxls 1.x ParsePropertyException (jxls-core 1.0.6 needs POI 3): a template expression that cannot be read.
package net.sf.jxls.exception;

public class ParsePropertyException extends RuntimeException {
    public ParsePropertyException(String message, Throwable cause) {
        super(message, cause);
    }
}
