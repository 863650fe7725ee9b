// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;

/** 警示标识的警示内容（ctypeId 为警示内容 WmContentType） */
@Data
public class WmBaseContent implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long baseId;
    private Long ctypeId;
    private Byte signType;
    private String content;
    private Long createBy;
    private Date createDate;
}
