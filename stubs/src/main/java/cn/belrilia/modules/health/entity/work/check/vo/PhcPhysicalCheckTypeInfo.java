// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 按体检类型的人数（staffs 去重人数，total 人次） */
@Data
public class PhcPhysicalCheckTypeInfo implements java.io.Serializable {
    private Byte checkType;
    private Integer staffs;
    private Integer total;
}
