/*
 * Renders finished purchase and issue lists and builds protective-equipment issue statistics in
 * two forms. count and export ask shieldSendService for per-item counts over the last `distance`
 * years plus the current one, and build year labels the same way. count shows them on a page;
 * export writes them to an HSSF .xls streamed into the response. newCount, dataList and newExport
 * share setSendCountParam, which sets the login company and stretches the end date to the end of
 * its day, then call countShieldSend2_10_3. newExport also sets the export flag and hands the rows
 * to ExportExcel with a header-to-property column map.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendCount;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendInfo;
import cn.belrilia.modules.health.service.work.shield.IShieldInfoService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendService;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping({ "${adminPath}/work/shield/count" })
public class ShieldCountController extends ControllerSupport {
	@DubboReference
	IShieldInfoService shieldInfoService;

	@DubboReference
	IShieldSendService shieldSendService;

	// Read by count and export: with 2 and a current year Y, getYearsByDistance yields [Y-2, Y-1,
	// Y], and getTitles appends the same three years after its two text headers.
	int distance = 2;

	@RequiresPermissions("shield.view")
	@RequestMapping("/purchase")
	public String purchase(HttpSession session, ModelMap m, ShieldPurchase data) {
		// The status is forced to 1 whatever the request sent, and the bound object becomes the
		// page's model.
		data.setStatus((byte) 1);
		m.put("data", data);
		return "work/shield/shieldPurchase/purchase_finish_list";
	}

	@RequiresPermissions("shield.view")
	@RequestMapping("/send")
	public String send(HttpSession session, ModelMap m, ShieldSend data) {
		data.setStatus((byte) 1);
		m.put("data", data);
		return "work/shield/shieldSend/send_finish_list";
	}

	@RequiresPermissions("shield.view")
	@RequestMapping
	public String count(HttpSession session, ModelMap m) {
		Long cid = UserUtils.getLoginStaffCompanyId();
		List<ShieldSendCount> count = shieldSendService.countShieldSend(distance, cid);
		List<Integer> years = getYearsByDistance(distance);
		m.put("count", count);
		m.put("years", years);

		return "work/shield/equipWorkRole/count";
	}

	// i counts down from distance to 0, so the years come out in ascending order; 0 gives only the
	// current year and a negative value gives an empty list.
	private List<Integer> getYearsByDistance(int distance) {
		List<Integer> years = new ArrayList<>();
		int maxYear = DateUtils.getThisYear();
		for (int i = distance; i >= 0; i--) {
			int year = maxYear - i;
			years.add(year);
		}
		return years;
	}

	@RequiresPermissions("shield.view")
	@RequestMapping("/export")
	public void export(HttpServletRequest request, HttpServletResponse response) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "防护用品发放统计" + dateFormat.format(new Date()) + ".xls";

		Long cid = UserUtils.getLoginStaffCompanyId();

		List<ShieldSendCount> count = shieldSendService.countShieldSend(distance, cid);
		List<Object> titles = getTitles(distance);

		// The file name's GBK bytes are re-read as ISO-8859-1, so the header carries the raw GBK
		// bytes of the Chinese name unchanged.
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		// The workbook is written straight into the servlet output stream; this method itself
		// writes no other body.
		exportCountExcel(fileName, "防护用品发放统计", titles, count, response.getOutputStream());
	}

	// Object elements let string headers and integer years share one list; each one is turned into
	// a cell with String.valueOf.
	private List<Object> getTitles(int distance) {
		List<Object> titles = new ArrayList<>();
		titles.add("防护用品名称");
		titles.add("单位");
		int maxYear = DateUtils.getThisYear();
		for (int i = distance; i >= 0; i--) {
			int year = maxYear - i;
			titles.add(year);
		}
		return titles;
	}

	// Row 0 is the header and each entry is one row below it. Build and write failures are
	// rethrown unchecked, so the caller can tell a failed export from a successful one.
	private void exportCountExcel(String fileName, String sheetName, List<Object> titles, List<ShieldSendCount> list,
			OutputStream out) {
		try {
			/** 声明一个工作薄 */
			HSSFWorkbook wb = new HSSFWorkbook();
			/** 生成一个表格 */
			HSSFSheet sheet = wb.createSheet(sheetName);
			HSSFCellStyle style = wb.createCellStyle();
			style.setVerticalAlignment(VerticalAlignment.CENTER);
			style.setAlignment(HorizontalAlignment.CENTER);

			int rowIndex = 0;
			// 标题行
			HSSFRow row = sheet.createRow(rowIndex);
			for (int i = 0; i < titles.size(); i++) {
				row.createCell(i).setCellValue(String.valueOf(titles.get(i)));
			}

			// 内容行
			for (ShieldSendCount entry : list) {
				rowIndex++;
				row = sheet.createRow(rowIndex);
				List<ShieldSendInfo> infos = entry.getSendInfos();

				HSSFCell cell = row.createCell(0);
				cell.setCellValue(entry.getShieldName());
				cell = row.createCell(1);
				cell.setCellValue(entry.getUnitName());
				// A null or empty sendInfos list leaves the row with only name and unit; the row
				// index has already advanced, so no row is skipped.
				if (infos == null || infos.size() == 0) {
					continue;
				}
				for (int j = 0; j < infos.size(); j++) {
					ShieldSendInfo vo = infos.get(j);
					cell = row.createCell(j + 2);
					cell.setCellValue(vo.getSendCount());
				}
			}

			// A write failure is rethrown, while a close failure is only printed, so an error on
			// close cannot turn a completed write into an exception.
			try {
				wb.write(out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			} finally {
				try {
					wb.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
     * 防护用品发放统计表页面
     * @param m
     * @return
     */
	@RequiresPermissions("shield.view")
	@RequestMapping("/newCount")
	public String newCount(ModelMap m) {
		// The initial end date and the begin date derived from it come from a single clock
		// reading.
		Date initEndDate = new Date();
		m.put("initBeginDate", DateUtils.getDistanceDate(initEndDate, 2, -1));
		m.put("initEndDate", initEndDate);
		return "work/shield/equipWorkRole/count_v2_10_2";
	}

	/**
     * 防护用品发放统计数据
     * @param param
     * @return
     */
	@RequiresPermissions("shield.view")
	@RequestMapping("/dataList")
	@ResponseBody
	public List<ShieldSendCountVo> dataList(ShieldSendCountParamVo param) throws ParseException {
		// setSendCountParam changes param in place, so the service sees the login company and the
		// adjusted end date.
		this.setSendCountParam(param);
		// 防护用品发放统计
		List<ShieldSendCountVo> list = shieldSendService.countShieldSend2_10_3(param);
		return list;
	}

	/**
	 * 列表查询、导出重复参数设置
	 * @param param
	 */
	private void setSendCountParam(ShieldSendCountParamVo param) throws ParseException {
		Long cid = UserUtils.getLoginStaffCompanyId();
		param.setCid(cid);
		// A missing end date defaults to now. Either way it is cut to its day and set to 23:59:59,
		// so an end of 10:15 becomes 23:59:59 that same day and later records on that day are
		// included; the begin date is left as bound.
		if(param.getEndDate() == null){
			param.setEndDate(new Date());
		}
		String format = DateUtil.format(param.getEndDate(), "yyyy-MM-dd");
		param.setEndDate(DateUtil.parseDate(format+" 23:59:59","yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * 导出
	 */
	@RequiresPermissions("shield.view")
	@RequestMapping("/newExport")
	public void newExport(HttpServletResponse response,ShieldSendCountParamVo param) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = "防护用品发放统计" + dateFormat.format(new Date()) + ".xls";
		this.setSendCountParam(param);
		// Only the export path sets this flag; dataList passes param to the same service call
		// without it.
		param.setExportFlag(true);
		// 防护用品发放统计
		List<ShieldSendCountVo> list = shieldSendService.countShieldSend2_10_3(param);
		// Each entry is "header|property"; the array order sets the column order in the sheet.
		String[] colums = new String[] {"防护用品类别|proClass","防护用品名称|detailName","功能|func","说明|shieldDesc",
										"型号|model","发放对象|requiredName","发放数量|num","单位|unit"
										,"发放时间|sendTime","领取人|fetchName","统计时间|countTime"};
		// The later setContentType call replaces this value, so the response goes out as
		// octet-stream with a GBK charset.
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-Disposition",
				"attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
		response.setContentType("application/octet-stream; charset=GBK");
		ExportExcel<ShieldSendCountVo> listexcel = new ExportExcel<>();
		listexcel.simpleExport3("防护用品发放统计", colums, list, response.getOutputStream());
	}
}
