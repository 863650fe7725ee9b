// Stand-in for cn.belrilia.modules.health.compliance.model.FieldValidResultModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.model;

import lombok.Data;
import lombok.experimental.Accessors;

/** 一个字段的校验结果 */
@Data
@Accessors(chain = true)
public class FieldValidResultModel implements java.io.Serializable {
    private String filedName;
    private String reason;
}
