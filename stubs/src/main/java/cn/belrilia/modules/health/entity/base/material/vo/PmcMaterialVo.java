// Stand-in for cn.belrilia.modules.health.entity.base.material.vo.PmcMaterialVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.material.vo;

import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** 物料/产品表单：物料字段加逗号分隔的危害因素 id */
@Data
@EqualsAndHashCode(callSuper = true)
public class PmcMaterialVo extends PmcCompanyMaterial {
    private String harmFactorIds;
}
