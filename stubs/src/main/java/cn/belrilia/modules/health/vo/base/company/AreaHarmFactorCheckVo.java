// Stand-in for cn.belrilia.modules.health.vo.base.company.AreaHarmFactorCheckVo, absent outside code: a harm factor found in an area.
package cn.belrilia.modules.health.vo.base.company;

import lombok.Data;

/** 区域内的危害因素（id 为危害因素 id） */
@Data
public class AreaHarmFactorCheckVo implements java.io.Serializable {
    private Long id;
    private String name;
    private String type;
    private Long areaId;
}
