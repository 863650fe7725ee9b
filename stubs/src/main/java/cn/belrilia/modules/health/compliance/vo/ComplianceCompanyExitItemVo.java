// Stand-in for cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 退出项 */
@Data
public class ComplianceCompanyExitItemVo implements java.io.Serializable {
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
}
