// Stand-in for cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.companyChange;

import lombok.Data;

@Data
public class ResetBusinessLog implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long userId;
    private String mobile;
    private Boolean statue;
    private Byte beforeInfo;
    private Byte afterInfo;
    private Long createBy;
}
