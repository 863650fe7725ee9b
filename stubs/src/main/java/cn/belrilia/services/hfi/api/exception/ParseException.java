// Stand-in for cn.belrilia.services.hfi.api.exception.ParseException, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.exception;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
