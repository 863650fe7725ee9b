// Stand-in for cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.sysparam;

import lombok.Data;
import lombok.experimental.Accessors;

/** 重点行业类别类型：menuSet 1 可报合规 */
@Data
@Accessors(chain = true)
public class ImportantIndustryCategoryType implements java.io.Serializable {
    private Long id;
    private Integer importantType;
    private String typeName;
    private Integer menuSet;
}
