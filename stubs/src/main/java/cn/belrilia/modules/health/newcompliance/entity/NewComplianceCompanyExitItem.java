// Stand-in for cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 退出项：status 1 有效 0 已撤销；deductScore 扣分 */
@Data
public class NewComplianceCompanyExitItem implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Integer type;
    private String itemName;
    private Integer status;
    private BigDecimal deductScore;
    private Date happenDate;
    private String proveFile;
    private Date createDate;
    /** 发生日期 */
    private Date date;
    /** 等级（罚款项 2 起计） */
    private Integer level;
}
