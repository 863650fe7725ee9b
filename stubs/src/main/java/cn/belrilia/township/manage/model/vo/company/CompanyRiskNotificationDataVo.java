// Stand-in for cn.belrilia.township.manage.model.vo.company.CompanyRiskNotificationDataVo, absent outside code; only the members the web module uses.
package cn.belrilia.township.manage.model.vo.company;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 风险告知：巡查发现且未整改的问题 */
@Data
public class CompanyRiskNotificationDataVo implements java.io.Serializable {
    private Long patrolId;
    private String companyName;
    private Date patrolDate;
    private List<String> risks;
}
