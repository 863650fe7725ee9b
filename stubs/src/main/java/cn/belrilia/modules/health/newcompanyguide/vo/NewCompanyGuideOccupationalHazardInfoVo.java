// Stand-in for cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.util.Date;
import lombok.Data;

/** 职业病危害评价信息：step 所属引导步骤 */
@Data
public class NewCompanyGuideOccupationalHazardInfoVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte step;
    private Integer evaluateType;
    private String evaluateOrg;
    private Date evaluateDate;
    private String reportNo;
    private Long createBy;
    private Date createDate;
}
