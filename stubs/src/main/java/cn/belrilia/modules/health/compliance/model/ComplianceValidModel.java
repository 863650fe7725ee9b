// Stand-in for cn.belrilia.modules.health.compliance.model.ComplianceValidModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.model;

import java.util.List;
import lombok.Data;

/** 一个合规项的校验结果 */
@Data
public class ComplianceValidModel implements java.io.Serializable {
    private String code;
    private List<FieldValidResultModel> fields;
}
