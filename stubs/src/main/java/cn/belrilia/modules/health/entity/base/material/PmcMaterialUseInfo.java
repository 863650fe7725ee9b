// Stand-in for cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material;

import java.util.Date;
import lombok.Data;

/** 物料使用信息（使用区域、年使用量、使用岗位） */
@Data
public class PmcMaterialUseInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long companyMaterialId;
    private String useState;
    private Double usageYear;
    private Long useAreaId;
    private String useAddrName;
    private String remark;
    /** 使用岗位名称（列表显示） */
    private String workNames;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
