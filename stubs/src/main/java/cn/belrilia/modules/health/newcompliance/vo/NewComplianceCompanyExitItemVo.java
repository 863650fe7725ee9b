// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 退出项 */
@Data
public class NewComplianceCompanyExitItemVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Integer type;
    private String itemName;
    private Integer status;
    private BigDecimal deductScore;
    private Date happenDate;
    private String proveFile;
    private List<SysFileModel> proveFiles;
    /** 发生日期 */
    private Date date;
    /** 等级（罚款项 2 起计） */
    private Integer level;
}
