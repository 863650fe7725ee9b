// Stand-in for cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemRecordVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 退出项数据变更记录 */
@Data
public class ComplianceCompanyExitItemRecordVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long complianceId;
    private Integer itemType;
    private String content;
    private String proveFile;
    private List<SysFileModel> proveFiles;
    private Date createDate;
}
