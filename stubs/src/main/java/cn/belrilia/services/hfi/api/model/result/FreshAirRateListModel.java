// Stand-in for cn.belrilia.services.hfi.api.model.result.FreshAirRateListModel, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model.result;

import lombok.Data;

@Data
public class FreshAirRateListModel implements java.io.Serializable {
    private Long id;
    private Long checkId;
    private Long rowNum;
    private String checkPoint;
    private String factorName;
    private String checkValue;
    private Boolean isOver;
}
