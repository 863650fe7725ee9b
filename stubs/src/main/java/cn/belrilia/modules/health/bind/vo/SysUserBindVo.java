// Stand-in for cn.belrilia.modules.health.bind.vo.SysUserBindVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bind.vo;

import lombok.Data;

@Data
public class SysUserBindVo implements java.io.Serializable {
    private String redirect;
    private String bindTel;
}
