// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import lombok.Data;

/** 企业自定义防护用品名称 */
@Data
public class ShieldInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
    private String shieldType;
    private Boolean isCustom;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
