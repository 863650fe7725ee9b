// Stand-in for javax.cn.smarthse.modules.health.exception.ErrorEnum, absent outside code; only the members the web module uses.
package javax.cn.smarthse.modules.health.exception;

/**
 * 错误码
 */
public enum ErrorEnum {
    HTTP_200(200, "成功"),
    HTTP_401(401, "登录失效"),
    PARAMETER_ERROR(400, "参数错误"),
    defaultError(500, "系统繁忙，请稍后再试");

    private final int httpStatus;
    private final String content;

    ErrorEnum(int httpStatus, String content) {
        this.httpStatus = httpStatus;
        this.content = content;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getContent() {
        return content;
    }
}
