// Stand-in for javax.smarthse.framework.exception.ServiceException, absent outside code; only the members the web module uses.
package javax.smarthse.framework.exception;

/**
 * 框架服务异常
 */
public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }
}
