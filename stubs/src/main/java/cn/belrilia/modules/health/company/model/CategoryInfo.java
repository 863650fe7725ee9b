// Stand-in for cn.belrilia.modules.health.company.model.CategoryInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.company.model;

import lombok.Data;

/** 企业分类信息明细 */
@Data
public class CategoryInfo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String categoryName;
    private String categoryValue;
}
