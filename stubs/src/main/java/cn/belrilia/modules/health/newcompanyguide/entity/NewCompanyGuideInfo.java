// Stand-in for cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.entity;

import java.util.Date;
import lombok.Data;

/** 新建企业引导信息：step 当前步骤；isFinish 已完成引导；isNewCompany 仍是引导企业 */
@Data
public class NewCompanyGuideInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte step;
    private Integer newCompanyDatasource;
    private Boolean isFinish;
    private Boolean isNewCompany;
    private Long tsProjectId;
    private Date finishDate;
    private Long updateBy;
    private Date updateDate;
}
