// Stand-in for cn.belrilia.modules.health.fcyth.vo.PatientCategoryVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.vo;

import lombok.Data;

/** 职业病分类及本企业患者数 */
@Data
public class PatientCategoryVo implements java.io.Serializable {
    private Long id;
    private String name;
    private Integer num;
}
