// Stand-in for javax.smarthse.exception.ServiceException, absent outside code; only the members the web module uses.
package javax.smarthse.exception;

/**
 * 服务异常
 */
public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
