// Stand-in for cn.belrilia.township.manage.model.vo.company.CompanyPatrolIndexDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.township.manage.model.vo.company;

import java.util.Date;
import lombok.Data;

/** 巡查记录 */
@Data
public class CompanyPatrolIndexDataVo implements java.io.Serializable {
    private Long id;
    private Date patrolDate;
    private Integer problemNum;
    private Integer rectifiedNum;
}
