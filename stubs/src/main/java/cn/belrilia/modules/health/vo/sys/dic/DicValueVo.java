// Stand-in for cn.belrilia.modules.health.vo.sys.dic.DicValueVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.sys.dic;

import cn.belrilia.modules.health.entity.sys.dic.DicValue;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** 字典值（带类型编码与父级标签；value、valueLabel 在 DicValue） */
@Data
@EqualsAndHashCode(callSuper = true)
public class DicValueVo extends DicValue {
    private String typeCode;
    private String parentValueLabel;
}
