// Stand-in for cn.belrilia.modules.health.compliance.vo.CompliantRecordTypeVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.vo;

import lombok.Data;

/** 变更记录类型 */
@Data
public class CompliantRecordTypeVo implements java.io.Serializable {
    private Integer recordType;
    private String recordTypeName;
}
