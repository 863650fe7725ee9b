// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;

/** 警示标识列表行 */
@Data
public class WmBaseListView implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long areaId;
    private Byte signType;
    private String signName;
    private String areaName;
    private String positionAddr;
    private String nameChs;
    private String content;
    private String managerName;
    private Date upData;
}
