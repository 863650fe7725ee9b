// Stand-in for cn.belrilia.modules.health.newcompliance.vo.NewCompliantRecordTypeVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.vo;

import lombok.Data;

/** 变更记录类型 */
@Data
public class NewCompliantRecordTypeVo implements java.io.Serializable {
    private Integer recordType;
    private String recordTypeName;
}
