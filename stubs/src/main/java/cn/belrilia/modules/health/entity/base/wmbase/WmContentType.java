// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmContentType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;

/** 警示内容（cid 0 为公共内容；type 1 自定义警示语句，2 图形标识内容） */
@Data
public class WmContentType implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String content;
    private Byte type;
    private Boolean isValid;
    private String picUrl;
    private Long createBy;
    private Date createDate;
}
