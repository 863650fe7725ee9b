// Stand-in for cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import lombok.Data;

/** 职业病危害因素 */
@Data
public class HarmFactor implements java.io.Serializable {
    private Long id;
    private String nameCh;
    /** 类别（粉尘、化学因素、物理因素等） */
    private String type;
    /** 企业自定义因素的企业 id；公共库为空 */
    private Long cid;
}
