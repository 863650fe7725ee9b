// Stand-in for cn.belrilia.modules.health.compliance.vo.CertTrainStaffInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import lombok.Data;

/** 证书-职业卫生管理或培训人员 */
@Data
public class CertTrainStaffInfoVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long certId;
    private String staffName;
    private Boolean isComplianceManager;
}
