// Stand-in for cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.entity;

import java.util.Date;
import lombok.Data;

/** 三同时信息 */
@Data
public class NewCompanyGuideThreeWhilstInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String projectName;
    private String projectNature;
    private Date testRunBeginTime;
    private Date actualStartTime;
    private Integer preEvaluateStatus;
    private Integer controlEvaluateStatus;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
