// Stand-in for cn.belrilia.township.manage.model.vo.company.CompanyPatrolDetailDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.township.manage.model.vo.company;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 巡查详情 */
@Data
public class CompanyPatrolDetailDataVo implements java.io.Serializable {
    private Long id;
    private Date patrolDate;
    private Integer problemNum;
    private Integer rectifiedNum;
    private List<String> problems;
}
