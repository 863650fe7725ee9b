// Stand-in for cn.belrilia.modules.health.entity.work.shield.ShieldEquipRule, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 岗位防护用品配备规则 */
@Data
public class ShieldEquipRule implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private String workName;
    private String remark;
    private List<ShieldEquipRuleDetail> details;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
