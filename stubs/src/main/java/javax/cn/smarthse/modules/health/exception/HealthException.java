// Stand-in for javax.cn.smarthse.modules.health.exception.HealthException, absent outside code; only the members the web module uses.
package javax.cn.smarthse.modules.health.exception;

/**
 * 业务提示异常
 */
public class HealthException extends RuntimeException {
    public HealthException(String message) {
        super(message);
    }

    public HealthException(ErrorEnum error) {
        super(error.getContent());
    }
}
