/* 人员页面：GET 接口取 JSON、填表、提交后显示结果 */
var Staff = {
  get: function (url, params) {
    return fetch(App.ctx + url + '?' + new URLSearchParams(params || {}), {credentials: 'same-origin', headers: {'Accept': 'application/json'}})
      .then(function (r) { return r.json(); });
  },
  /** 用 GET 接口的 JSON 填表（列同 App.fillTable：th 的 data-field / data-render） */
  table: function (tableId, url, params) {
    var t = document.getElementById(tableId), ths = [].slice.call(t.querySelectorAll('thead th'));
    return Staff.get(url, params).then(function (d) {
      var tb = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
      tb.innerHTML = '';
      App.rowsOf(d).forEach(function (row) {
        var tr = tb.insertRow();
        ths.forEach(function (th) {
          var f = th.getAttribute('data-field'), fn = th.getAttribute('data-render'), td = tr.insertCell();
          var v = f ? f.split('.').reduce(function (o, k) { return o == null ? o : o[k]; }, row) : null;
          if (fn && window[fn]) td.innerHTML = window[fn](v, row); else td.textContent = v == null ? '' : v;
        });
      });
      return d;
    });
  },
  /** 表单以 POST 提交到 url，结果写入 #m；给出 check 时先取它的结果，失败则只显示它、不提交 */
  submit: function (form, url, after, check) {
    form.onsubmit = function (e) {
      e.preventDefault();
      (check ? check() : Promise.resolve(null)).then(function (c) {
        if (c && !App.isOk(c)) return Staff.show(c);
        App.postForm(url, new FormData(form)).then(function (r) { Staff.show(r); if (after && App.isOk(r)) after(r); });
      });
    };
  },
  show: function (r) { document.getElementById('m').textContent = App.isOk(r) ? '操作成功' + (r.result ? '：' + JSON.stringify(r.result) : '') : App.msg(r); }
};
