// Stand-in for cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material;

import java.util.Date;
import lombok.Data;

/** 物料使用岗位 */
@Data
public class PmcMaterialWorkrole implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long usageId;
    private Long workRoleId;
    private String workName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
