// Stand-in for cn.belrilia.modules.health.entity.sys.vo.SysThirdUserVO, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.vo;

import lombok.Data;

@Data
public class SysThirdUserVO implements java.io.Serializable {
    private String username;
    private String companyName;
    private String workNo;
}
