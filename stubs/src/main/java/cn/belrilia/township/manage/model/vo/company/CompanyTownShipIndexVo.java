// Stand-in for cn.belrilia.township.manage.model.vo.company.CompanyTownShipIndexVo, absent outside code; only the members the web module uses.
package cn.belrilia.township.manage.model.vo.company;

import java.util.Date;
import lombok.Data;

/** 乡镇指导：巡防进企概况 */
@Data
public class CompanyTownShipIndexVo implements java.io.Serializable {
    private Integer patrolNum;
    private Integer problemNum;
    private Integer rectifiedNum;
    private Date lastPatrolDate;
}
