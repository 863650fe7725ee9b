// Stand-in for cn.belrilia.modules.health.entity.sys.dic.DicValue, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.dic;

import java.util.Date;
import lombok.Data;

/** 字典值 */
@Data
public class DicValue implements java.io.Serializable {
    private Long id;
    private Long dicId;
    private Long pid;
    private String valueLabel;
    private String value;
    private Integer sortNum;
    /** 1 启用 2 停用 */
    private Integer status;
    /** 是否系统默认 */
    private Integer defaultValue;
    private String remark;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
