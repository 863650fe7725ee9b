// Stand-in for cn.belrilia.modules.health.entity.sys.vo.ResetPasswordVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.vo;

import lombok.Data;

@Data
public class ResetPasswordVo implements java.io.Serializable {
    private String username;
    private String mobile;
    private String picCode;
    private String smsCode;
}
