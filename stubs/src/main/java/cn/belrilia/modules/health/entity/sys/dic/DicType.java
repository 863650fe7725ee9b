// Stand-in for cn.belrilia.modules.health.entity.sys.dic.DicType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.dic;

import java.util.Date;
import lombok.Data;

/** 字典类型 */
@Data
public class DicType implements java.io.Serializable {
    private Long id;
    private String name;
    private String typeCode;
    private Integer dataType;
    /** 1 启用 2 停用 */
    private Integer status;
    private String remark;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
