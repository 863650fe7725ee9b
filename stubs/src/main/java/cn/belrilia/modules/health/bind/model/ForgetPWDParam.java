// Stand-in for cn.belrilia.modules.health.bind.model.ForgetPWDParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bind.model;

import lombok.Data;

@Data
public class ForgetPWDParam implements java.io.Serializable {
    private String username;
    private String cid;
    private String vcode;
    private String password;
}
