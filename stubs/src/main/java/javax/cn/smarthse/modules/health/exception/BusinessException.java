// Stand-in for javax.cn.smarthse.modules.health.exception.BusinessException, absent outside code; only the members the web module uses.
package javax.cn.smarthse.modules.health.exception;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {
    public BusinessException() {
        super();
    }

    public BusinessException(String message) {
        super(message);
    }
}
